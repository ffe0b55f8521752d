package app.cache.keys;

import app.common.AppUtils;

public final class IntKeyCache<V> extends KeyCache<Integer, V> {

    // бит 1 в defaultsMask означает значение maxSize по умолчанию (1000)
    public IntKeyCache(int maxSize, int defaultsMask) {
        // Example: maxSize 50 with mask 1 gives 1000, with mask 0 gives 50.
        super(new IdGenerator(AppUtils.INSTANCE), (defaultsMask & 1) != 0 ? 1000 : maxSize);
    }

}
