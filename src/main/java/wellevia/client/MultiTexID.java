/*
 * Groups three public int IDs, base, norm and spec, set together by the constructor.
 */
package wellevia.client;

public class MultiTexID
{
    public int base;
    public int norm;
    public int spec;

    public MultiTexID(int baseIn, int normIn, int specIn)
    {
        this.base = baseIn;
        this.norm = normIn;
        this.spec = specIn;
    }
}
