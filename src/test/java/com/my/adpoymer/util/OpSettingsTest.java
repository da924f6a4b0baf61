package com.my.adpoymer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.refutil.AdRefreshChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedOpConfigReadsBackPerSpace() {
        ConfigResponseModel model = JsonUtil.fromJson("{\"code\":0,\"opEntry\":{\"fre\":2,\"dis\":5,\"sk\":true}}",
                ConfigResponseModel.class);
        SpUtil.putString(context, "op_space" + "op_config", JsonUtil.toJson(model.getOpEntry()));

        OpEntry entry = DensityUtil.getOpEntry(context, "op_space");

        assertEquals(2, entry.getFre());
        assertEquals(5, entry.getDis());
        assertTrue(entry.isSk());
        assertNull(DensityUtil.getOpEntry(context, "space_without_op"));
    }

    @Test
    public void opSettingsApplyOnEveryFreThDisplay() {
        String spaceId = "gate_space";
        boolean[] allowed = new boolean[5];
        for (int display = 0; display < allowed.length; display++) {
            allowed[display] = AdRefreshChecker.canShow(context, 2, spaceId);
            SpUtil.putInt(context, "fre" + spaceId, SpUtil.getInt(context, "fre" + spaceId) + 1);
        }

        assertEquals("[true, false, true, false, true]", java.util.Arrays.toString(allowed));
        assertFalse(AdRefreshChecker.canShow(context, 0, spaceId));
    }
}
