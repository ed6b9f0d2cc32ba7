/*
 * Checks that VastTimeOffset survives being written to and read from an Android Parcel. The unit
 * and amount must both come back, including a null unit.
 */
package com.quarilin.ads.video.parser.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastTimeOffsetTest {
    private static VastTimeOffset roundTrip(VastTimeOffset offset) {
        Parcel parcel = Parcel.obtain();
        offset.writeToParcel(parcel, 0);
        // Rewinds to the start; reading from the position left after writing would find no data.
        parcel.setDataPosition(0);
        VastTimeOffset read = VastTimeOffset.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void parcelRoundTripKeepsUnitAndAmount() {
        VastTimeOffset read = roundTrip(new VastTimeOffset(VastTimeOffset.OffsetUnit.PERCENTS, 25.5f));
        assertEquals(VastTimeOffset.OffsetUnit.PERCENTS, read.getUnit());
        assertEquals(25.5f, read.getAmount(), 0f);
    }

    @Test
    public void missingUnitStaysMissing() {
        // The null unit is expected to read back as null, not as some default enum value.
        VastTimeOffset read = roundTrip(new VastTimeOffset(null, 3f));
        assertNull(read.getUnit());
        assertEquals(3f, read.getAmount(), 0f);
    }
}
