/*
 * Writes a StorageMetricsWrapper by adding its single CacheSizeMetrics member as a nested object
 * under the field storageMetrics, number 1. The key is built once in the static block and shared
 * through the INSTANCE, which holds no state of its own.
 */
package metrics.encoders;

import java.io.IOException;
import java.util.HashMap;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import metricdata.CacheSizeMetrics;
import metricdata.StorageMetricsWrapper;
import protobuf.Tag;
import support.CommonUtils;
import tags.TagBuilder;

public final class StorageMetricsEncoder implements ValueEncoder {
    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    public static final FieldKey STORAGE_METRICS_KEY;

    @Override
    public final void encode(Object value, Object encoder) throws IOException {
        StorageMetricsWrapper storage = (StorageMetricsWrapper) value;
        EncoderContext context = (EncoderContext) encoder;
        CacheSizeMetrics storageMetrics = storage.storageMetrics;
        // The CacheSizeMetrics is added as one whole object rather than as its two sizes, so its
        // own fields are not written here.
        context.add(STORAGE_METRICS_KEY, storageMetrics);
    }

    static {
        TagBuilder key = TagBuilder.create();
        key.tag = 1;
        HashMap map = CommonUtils.mapOf(Tag.class, key.build());
        STORAGE_METRICS_KEY = new FieldKey("storageMetrics", CommonUtils.unmodifiableCopy(map));
    }
}
