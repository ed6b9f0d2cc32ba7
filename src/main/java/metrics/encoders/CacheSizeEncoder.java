/*
 * Writes a CacheSizeMetrics value into an EncoderContext as two long fields, current cache size
 * first and maximum cache size second. The shared INSTANCE holds no state of its own; the static
 * block builds each FieldKey once from its name and a Tag annotation map holding the field number.
 */
package metrics.encoders;

import java.io.IOException;
import java.util.HashMap;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import metricdata.CacheSizeMetrics;
import protobuf.Tag;
import support.CommonUtils;
import tags.TagBuilder;

public final class CacheSizeEncoder implements ValueEncoder {
    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
    public static final FieldKey CURRENT_CACHE_SIZE_KEY;
    public static final FieldKey MAX_CACHE_SIZE_KEY;

    @Override
    public final void encode(Object value, Object encoder) throws IOException {
        CacheSizeMetrics cacheSize = (CacheSizeMetrics) value;
        EncoderContext metricsWriter = (EncoderContext) encoder;
        // Both sizes go through addLong, so they are written as 64-bit numbers in the order
        // current, then max.
        long currentSize = cacheSize.currentCacheSizeBytes;
        metricsWriter.addLong(CURRENT_CACHE_SIZE_KEY, currentSize);
        long maxSize = cacheSize.maxCacheSizeBytes;
        metricsWriter.addLong(MAX_CACHE_SIZE_KEY, maxSize);
    }

    static {
        // The current size gets field number 1 and the maximum gets 2; each map is wrapped
        // unmodifiable before it goes into its key.
        TagBuilder builder1 = TagBuilder.create();
        builder1.tag = 1;
        HashMap dataMap1 = CommonUtils.mapOf(Tag.class, builder1.build());
        CURRENT_CACHE_SIZE_KEY = new FieldKey("currentCacheSizeBytes", CommonUtils.unmodifiableCopy(dataMap1));
        TagBuilder builder2 = TagBuilder.create();
        builder2.tag = 2;
        HashMap dataMap2 = CommonUtils.mapOf(Tag.class, builder2.build());
        MAX_CACHE_SIZE_KEY = new FieldKey("maxCacheSizeBytes", CommonUtils.unmodifiableCopy(dataMap2));
    }
}
