/*
 * Binds three EASY items one by one and checks each row's status text and which
 * QuizOnClickListener callback a click fires. The listener records the LEVEL preference at call
 * time, so the results also show what the adapter stored before calling back.
 */
package com.belmevik.skool.dashboard

import android.widget.FrameLayout
import android.widget.TextView
import com.belmevik.skool.R
import com.belmevik.skool.app
import com.belmevik.skool.dashboard.adapter.QuizListAdapter
import com.belmevik.skool.dashboard.chapterdetailsmodel.EASY
import com.belmevik.skool.dashboard.view.fragment.QuizOnClickListener
import com.belmevik.skool.sharef.AppPreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizListAdapterTest {
    @Test
    fun aQuizIsOpenWhenFirstOrAfterAPlayedOne() {
        val calls = mutableListOf<String>()
        val listener = object : QuizOnClickListener {
            override fun playQuiz() { calls += "play " + AppPreferenceManager.getInstanced(app).getString("LEVEL") }
            override fun quizPlayRewardedVideo() { calls += "unlock " + AppPreferenceManager.getInstanced(app).getString("LEVEL") }
            override fun quizHistory() {}
        }
        val adapter = QuizListAdapter(app, arrayListOf(EASY("a", 1, "2"), EASY("b", 2, "1"), EASY("c", 3, "2")), "", false, listener)
        val statuses = (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
            adapter.onBindViewHolder(holder, position)
            holder.itemView.performClick()
            holder.itemView.findViewById<TextView>(R.id.tv_quizStatus).text.toString()
        }
        // A third argument of "2" gives Play and a playQuiz call, while "1" gives Played and a
        // quizPlayRewardedVideo call; LEVEL holds the item's second argument when each callback
        // runs.
        assertEquals(listOf("Play", "Played", "Play"), statuses)
        assertEquals(listOf("play 1", "unlock 2", "play 3"), calls)
    }
}
