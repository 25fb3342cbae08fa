/*
 * Stand-in for a rate dialog library (not served): at a set launch it asks for a star rating and a
 * review. A rating at or above the upper bound opens the app's store page; a lower one goes to the
 * negative review listener, or to a mail to the support address when none is set.
 */
package c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class RatingDialog {
    private static final String LAUNCHES = "rate_dialog_launches";
    private final Context context;
    private final String supportEmail;
    private String text;
    private String title;
    private boolean force;
    private int starColor;
    private int upperBound = 4;
    private ReviewListener listener;
    private NegativeReviewListener reviewListener;

    public RatingDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
    }

    public void setRateText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Force mode: the dialog can't be put off. */
    public void setForceMode(boolean force) {
        this.force = force;
    }

    public void setStarColor(int starColor) {
        this.starColor = starColor;
    }

    /** The lowest rating that counts as good. */
    public void setUpperBound(int upperBound) {
        this.upperBound = upperBound;
    }

    public void setReviewListener(ReviewListener listener) {
        this.listener = listener;
    }

    public void setNegativeReviewListener(NegativeReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    /** Counts this launch and shows the dialog when it is the given one. */
    public void showAfter(int showAtLaunch) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putInt(LAUNCHES, launches).apply();
        if (launches == showAtLaunch) {
            show();
        }
    }

    private void show() {
        final RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setProgressTintList(ColorStateList.valueOf(starColor));
        final EditText review = new EditText(context);
        review.setHint("Tell us more");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(review);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(text)
                .setView(layout).setCancelable(!force)
                .setPositiveButton("Submit", (dialog, which) -> rated((int) stars.getRating(), review.getText().toString()));
        if (!force) {
            builder.setNegativeButton("Not now", (dialog, which) -> {
                if (listener != null) {
                    listener.onPutOff();
                }
            });
        }
        builder.show();
    }

    private void rated(int rating, String review) {
        if (rating >= upperBound) {
            if (listener != null) {
                listener.onGoodRating(rating);
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        } else {
            if (listener != null) {
                listener.onLowRating(rating);
            }
            if (reviewListener != null) {
                reviewListener.onNegativeReview(review);
            } else {
                context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail))
                        .putExtra(Intent.EXTRA_TEXT, review));
            }
        }
    }
}
