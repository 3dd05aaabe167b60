/*
 * Stateless CommonUtils variant whose label is a fixed test id. Every instance equals every other
 * and all share one constant hash.
 */
package app.uikit;

public final class WithLogo extends app.util.CommonUtils {
    public WithLogo() {

    }

    @Override
    public boolean equals(final Object other) {
        return this == other || other instanceof WithLogo;
    }

    @Override
    public int hashCode() {
        return 385159350;
    }

    @Override
    public String getLabel() {
        return "id_home_view_toolbar_title";
    }

    @Override
    public String toString() {
        return "WithLogo(testId=id_home_view_toolbar_title)";
    }
}
