/*
 * Builds AnswerRankAdapter over the model that AnswerRankModel.parse returns for an empty input.
 * It checks the score text of the rows at positions 0 and 2; position 1 is not checked.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.main.common.model.answer.AnswerRankModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnswerRankAdapterTest {

    @Test
    public void theUsersRowAndTheRankRowsShowTheirScores() {
        AnswerRankAdapter adapter = new AnswerRankAdapter(RuntimeEnvironment.getApplication(), AnswerRankModel.parse(""));
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // A null convertView makes getView build a fresh row, so each check reads its own row; the
        // ListView parent gives the row real layout params.
        assertEquals("1000", ((TextView) adapter.getView(0, null, list).findViewById(R.id.dynamic_rank_item_score)).getText().toString());
        assertEquals("2000", ((TextView) adapter.getView(2, null, list).findViewById(R.id.dynamic_rank_item_score)).getText().toString());
    }
}
