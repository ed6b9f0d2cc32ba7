/*
 * Writes a DroppedEventsSummary into an EncoderContext as four object fields in a fixed order: its
 * time window, the per-log-source metrics, the global metrics and the app namespace. Each field
 * has a FieldKey built once in the static block from its name and a Tag map carrying field numbers
 * 1 to 4. INSTANCE holds no state and can be shared.
 */
package metrics.encoders;

import java.io.IOException;
import java.util.HashMap;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import metricdata.DroppedEventsSummary;
import metricdata.TimeWindow;
import protobuf.Tag;
import support.CommonUtils;
import tags.TagBuilder;

public final class GlobalMetricsEncoder implements ValueEncoder {
    public static final GlobalMetricsEncoder INSTANCE = new GlobalMetricsEncoder();
    public static final FieldKey WINDOW_KEY;
    public static final FieldKey LOG_SOURCE_METRICS_KEY;
    public static final FieldKey GLOBAL_METRICS_KEY;
    public static final FieldKey APP_NAMESPACE_KEY;

    @Override
    public final void encode(Object value, Object encoder) throws IOException {
        DroppedEventsSummary summary = (DroppedEventsSummary) value;
        EncoderContext context = (EncoderContext) encoder;
        TimeWindow window = summary.window;
        // All four values go through add rather than addLong, so each one is passed on as an
        // object, including nested ones such as the TimeWindow.
        context.add(WINDOW_KEY, window);
        context.add(LOG_SOURCE_METRICS_KEY, summary.logSourceMetrics);
        context.add(GLOBAL_METRICS_KEY, summary.globalMetrics);
        context.add(APP_NAMESPACE_KEY, summary.appNamespace);
    }

    static {
        // Field numbers follow declaration order: window 1, logSourceMetrics 2, globalMetrics 3,
        // appNamespace 4. A fresh TagBuilder is created for each key.
        TagBuilder key = TagBuilder.create();
        key.tag = 1;
        HashMap map = CommonUtils.mapOf(Tag.class, key.build());
        WINDOW_KEY = new FieldKey("window", CommonUtils.unmodifiableCopy(map));
        key = TagBuilder.create();
        key.tag = 2;
        HashMap logSourceMap = CommonUtils.mapOf(Tag.class, key.build());
        LOG_SOURCE_METRICS_KEY = new FieldKey("logSourceMetrics", CommonUtils.unmodifiableCopy(logSourceMap));
        key = TagBuilder.create();
        key.tag = 3;
        HashMap globalMap = CommonUtils.mapOf(Tag.class, key.build());
        GLOBAL_METRICS_KEY = new FieldKey("globalMetrics", CommonUtils.unmodifiableCopy(globalMap));
        key = TagBuilder.create();
        key.tag = 4;
        HashMap namespaceMap = CommonUtils.mapOf(Tag.class, key.build());
        APP_NAMESPACE_KEY = new FieldKey("appNamespace", CommonUtils.unmodifiableCopy(namespaceMap));
    }
}
