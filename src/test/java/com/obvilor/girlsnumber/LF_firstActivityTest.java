package com.obvilor.girlsnumber;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LF_firstActivityTest {

    static LF_firstActivity createGrid() {
        LF_AppStart.setDeviceId(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(LF_firstActivity.class).setup().get();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void gridShowsEveryProfileWithItsPicture() {
        LF_firstActivity activity = createGrid();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        LF_AppStart.awaitPictures(grid);

        assertEquals(32, grid.getCount());
        View cell = grid.getChildAt(1);
        assertEquals("Tara", text(cell, R.id.tv_name));
        assertEquals("Relationship", text(cell, R.id.tvHobby));
        assertEquals("ahemadabad", text(cell, R.id.tvCity));
        assertNotNull(((ImageView) cell.findViewById(R.id.iv_item)).getDrawable());
        assertTrue(ShadowLog.getLogsForTag("mye").stream().anyMatch(
                log -> log.msg.equals("Device Id: " + LF_firstActivity.md5("9774d56d682e549c").toUpperCase())));
    }
}
