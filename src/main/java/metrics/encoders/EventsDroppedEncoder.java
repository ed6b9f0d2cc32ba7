/*
 * Writes a DroppedEventCount into an EncoderContext, first the count as a long field and then the
 * reason as an object field. Keys are built once in the static block and shared by the INSTANCE,
 * which holds no state of its own.
 */
package metrics.encoders;

import java.io.IOException;
import java.util.HashMap;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import metricdata.DroppedEventCount;
import protobuf.Tag;
import support.CommonUtils;
import tags.TagBuilder;

public final class EventsDroppedEncoder implements ValueEncoder {
    public static final EventsDroppedEncoder INSTANCE = new EventsDroppedEncoder();
    public static final FieldKey EVENTS_DROPPED_COUNT_KEY;
    public static final FieldKey REASON_KEY;

    @Override
    public final void encode(Object value, Object encoder) throws IOException {
        DroppedEventCount eventsDropped = (DroppedEventCount) value;
        EncoderContext context = (EncoderContext) encoder;
        long count = eventsDropped.count;
        context.addLong(EVENTS_DROPPED_COUNT_KEY, count);
        context.add(REASON_KEY, eventsDropped.reason);
    }

    static {
        // The count uses field number 1 and the reason uses field number 3. The single TagBuilder
        // variable is reused, each time from a fresh create().
        TagBuilder key = TagBuilder.create();
        key.tag = 1;
        HashMap map = CommonUtils.mapOf(Tag.class, key.build());
        EVENTS_DROPPED_COUNT_KEY = new FieldKey("eventsDroppedCount", CommonUtils.unmodifiableCopy(map));
        key = TagBuilder.create();
        key.tag = 3;
        map = CommonUtils.mapOf(Tag.class, key.build());
        REASON_KEY = new FieldKey("reason", CommonUtils.unmodifiableCopy(map));
    }
}
