/*
 * Accepts a vendor id when the first of its two lists contains it, matched by equals.
 */
package filter;

import java.util.List;

public final class ListPairFilter implements AdditionalConsent {
    public final List first;
    public final List second;

    public ListPairFilter(List list, List list2) {
        this.first = list;
        this.second = list2;
    }

    @Override
    public final boolean accepts(String vendorId) {
        return first.contains(vendorId);
    }
}
