/*
 * Encoder singleton for client metrics: encode checks the incoming value with TextHelper, then
 * takes the encoder as an EncoderContext, and the static block calls FieldKey.of for
 * clientMetrics.
 */
package metrics.encoders;

import encoding.EncoderContext;
import encoding.FieldKey;
import encoding.ValueEncoder;
import text.TextHelper;

public final class ClientMetricsEncoder implements ValueEncoder {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

    @Override
    public final void encode(Object value, Object encoder) {
        TextHelper.checkValue(value);
        EncoderContext clientMetrics = (EncoderContext) encoder;
        throw null;
    }

    static {
        FieldKey.of("clientMetrics");
    }

}
