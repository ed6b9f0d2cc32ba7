/*
 * Writes a TimeWindow into an EncoderContext as two long fields, start then end in milliseconds.
 * The keys startMs and endMs are built once in the static block.
 */
package metrics.encoders;

import java.io.IOException;
import java.util.HashMap;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import metricdata.TimeWindow;
import protobuf.Tag;
import support.CommonUtils;
import tags.TagBuilder;

public final class TimeWindowEncoder implements ValueEncoder {
    public static final TimeWindowEncoder INSTANCE = new TimeWindowEncoder();
    public static final FieldKey START_MS_KEY;
    public static final FieldKey END_MS_KEY;

    @Override
    public final void encode(Object value, Object encoder) throws IOException {
        TimeWindow timeWindow = (TimeWindow) value;
        EncoderContext timeEncoder = (EncoderContext) encoder;
        long startMs = timeWindow.startMs;
        // Neither value is checked, so an end earlier than the start is written as given.
        timeEncoder.addLong(START_MS_KEY, startMs);
        long endMs = timeWindow.endMs;
        timeEncoder.addLong(END_MS_KEY, endMs);
    }

    static {
        // startMs takes field number 1 and endMs takes number 2. Each Tag map is made unmodifiable
        // before it goes into its FieldKey.
        TagBuilder builder1 = TagBuilder.create();
        builder1.tag = 1;
        HashMap dataMap1 = CommonUtils.mapOf(Tag.class, builder1.build());
        START_MS_KEY = new FieldKey("startMs", CommonUtils.unmodifiableCopy(dataMap1));

        TagBuilder builder2 = TagBuilder.create();
        builder2.tag = 2;
        HashMap dataMap2 = CommonUtils.mapOf(Tag.class, builder2.build());
        END_MS_KEY = new FieldKey("endMs", CommonUtils.unmodifiableCopy(dataMap2));
    }
}
