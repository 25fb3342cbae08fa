/* Stand-in for a rate dialog library (not served): takes the review that comes with a low rating. */
package c.a.a;

public interface e_2 {
    void a(String review);
}
