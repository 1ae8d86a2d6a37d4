// Stands in for LitePal's org.litepal.FluentQuery (not served): the query LitePal.order(..) starts.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private final String order;

    FluentQuery(String order) {
        this.order = order;
    }

    public <T> List<T> find(Class<T> c) {
        return LitePal.query(c, null, null, order);
    }
}
