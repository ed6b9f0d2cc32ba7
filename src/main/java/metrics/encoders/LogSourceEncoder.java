/*
 * Writes a LogSourceMetrics value into an EncoderContext as two object fields: the log source
 * name, then its dropped-event records. The INSTANCE holds no state of its own and uses keys built
 * once in the static block.
 */
package metrics.encoders;

import java.io.IOException;
import java.util.HashMap;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import metricdata.LogSourceMetrics;
import protobuf.Tag;
import support.CommonUtils;
import tags.TagBuilder;

public final class LogSourceEncoder implements ValueEncoder {
    public static final LogSourceEncoder INSTANCE = new LogSourceEncoder();
    public static final FieldKey LOG_SOURCE_KEY;
    public static final FieldKey LOG_EVENT_DROPPED_KEY;

    @Override
    public final void encode(Object value, Object encoder) throws IOException {
        LogSourceMetrics logSourceMetrics = (LogSourceMetrics) value;
        EncoderContext context = (EncoderContext) encoder;
        String logSource = logSourceMetrics.logSource;
        context.add(LOG_SOURCE_KEY, logSource);
        // The dropped-event data is written under the key named logEventDropped, which differs
        // from the Java field name logEventsDropped.
        context.add(LOG_EVENT_DROPPED_KEY, logSourceMetrics.logEventsDropped);
    }

    static {
        // logSource gets field number 1 and logEventDropped gets field number 2.
        TagBuilder key = TagBuilder.create();
        key.tag = 1;
        HashMap map = CommonUtils.mapOf(Tag.class, key.build());
        LOG_SOURCE_KEY = new FieldKey("logSource", CommonUtils.unmodifiableCopy(map));
        key = TagBuilder.create();
        key.tag = 2;
        map = CommonUtils.mapOf(Tag.class, key.build());
        LOG_EVENT_DROPPED_KEY = new FieldKey("logEventDropped", CommonUtils.unmodifiableCopy(map));
    }
}
