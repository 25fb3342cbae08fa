/* Stand-in for a rate dialog library (not served): told what the user did with the dialog. */
package c.a.a;

public interface ReviewListener {
    /** Rated at or above the upper bound; the store page is opened. */
    void onGoodRating(int rating);

    /** Rated below the upper bound. */
    void onLowRating(int rating);

    /** Put off without a rating. */
    void onPutOff();
}
