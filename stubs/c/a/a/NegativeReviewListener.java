/* Stand-in for a rate dialog library (not served): takes the review that comes with a low rating. */
package c.a.a;

public interface NegativeReviewListener {
    void onNegativeReview(String review);
}
