/* Stand-in for a rate dialog library (not served): told what the user did with the dialog. */
package c.a.a;

public interface b_2 {
    /** Rated at or above the upper bound; the store page is opened. */
    void c(int rating);

    /** Rated below the upper bound. */
    void b(int rating);

    /** Put off without a rating. */
    void d();
}
