/*
 * CommonUtils value holding a test id, which it returns as the label, and an int resource.
 * Equality and hashing both cover the two fields.
 */
package app.uikit;

public final class WithTitleRes extends app.util.CommonUtils {
    public final String testId;
    public final int resource;

    public WithTitleRes(final String testId, final int resource) {
        this.testId = testId;
        this.resource = resource;
    }

    @Override
    public boolean equals(final Object other) {
        // testId must not be null, since equals and hashCode both dereference it.
        if (this != other) {
            if (other instanceof WithTitleRes) {
                final WithTitleRes title = (WithTitleRes) other;
                return testId.equals(title.testId)
                        && resource == title.resource;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Computed as testId.hashCode()*31 + resource. For example, a testId hashing to 2 with
        // resource 7 gives 69.
        return Integer.hashCode(resource) + (testId.hashCode() * 31);
    }

    @Override
    public String getLabel() {
        return testId;
    }

    @Override
    public String toString() {
        return "WithTitleRes(testId=" + testId + ", resource=" + resource + ")";
    }
}
