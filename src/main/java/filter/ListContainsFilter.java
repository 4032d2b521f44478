/*
 * Accepts a vendor id only when the wrapped list contains it, matched by equals; a null list makes
 * accepts throw NullPointerException.
 */
package filter;

import java.util.List;

public final class ListContainsFilter implements AdditionalConsent {
    public final List items;

    public ListContainsFilter(List list) {
        this.items = list;
    }

    @Override
    public final boolean accepts(String vendorId) {
        return items.contains(vendorId);
    }
}
