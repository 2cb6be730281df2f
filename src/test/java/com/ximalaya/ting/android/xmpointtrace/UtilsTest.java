/*
 * Checks that the page similarity lookup ranks a trace config's pages by how close each page id is
 * to the one asked for, with the most similar first.
 */
package com.ximalaya.ting.android.xmpointtrace;

import static org.junit.Assert.assertEquals;

import com.ximalaya.ting.android.xmpointtrace.model.CheckResult;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UtilsTest {

    /** Pages met from the least to the most similar: all three are listed, the most similar first. */
    @Test
    public void theThreeMostSimilarPagesAreListedInOrder() {
        ConfigDataModel config = new ConfigDataModel();
        config.pages = new ArrayList<>();
        // Added from least to most similar against HomeFragment: four letters differ, then one,
        // then none. The expected result is therefore the reverse of this insertion order.
        for (String pageId : new String[]{"XxxxFragment", "HxmeFragment", "HomeFragment"}) {
            ConfigModel page = new ConfigModel();
            page.pageId = pageId;
            config.pages.add(page);
        }

        List<CheckResult.SimilarityTrace> similar = Utils.getPageSimilarityTrace(config, "HomeFragment", "");

        List<String> ids = new ArrayList<>();
        for (CheckResult.SimilarityTrace trace : similar) {
            ids.add(trace.id);
        }
        assertEquals(List.of("HomeFragment", "HxmeFragment", "XxxxFragment"), ids);
    }
}
