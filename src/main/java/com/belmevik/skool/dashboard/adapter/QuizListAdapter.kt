/*
 * Binds the EASY, MEDIUM and HARD quiz lists through one base adapter; the three subclasses only
 * fix the element type. Each row shows the quiz number, the help text and a played, play or locked
 * label derived from the status values of the list. A tap first writes the quiz level to
 * preferences and then calls the listener, which can therefore read the level back.
 */
package com.belmevik.skool.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevik.skool.R
import com.belmevik.skool.common.AppConstant
import com.belmevik.skool.dashboard.chapterdetailsmodel.EASY
import com.belmevik.skool.dashboard.chapterdetailsmodel.HARD
import com.belmevik.skool.dashboard.chapterdetailsmodel.MEDIUM
import com.belmevik.skool.dashboard.chapterdetailsmodel.QuizLevel
import com.belmevik.skool.dashboard.view.fragment.QuizOnClickListener
import com.belmevik.skool.sharef.AppPreferenceManager

/**
 * The quizzes of one level list. A quiz is open when it is the first of the list or the one before
 * it was played (status "1"); a tap stores its level, then plays it if open or asks for the
 * rewarded video that unlocks it.
 */
open class QuizLevelListAdapter(
    private val context: Context,
    private val list: List<QuizLevel>,
    private val listener: QuizOnClickListener,
) : RecyclerView.Adapter<QuizLevelListAdapter.ViewHolder>() {

    /**
     * Looks up the row's three text views once per inflated row, so rebinding on scroll reuses
     * them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvQuizLevel: TextView = view.findViewById(R.id.tv_quizLevel)
        val tvHelpText: TextView = view.findViewById(R.id.tv_helpText)
        val tvQuizStatus: TextView = view.findViewById(R.id.tv_quizStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_quiz_list, parent, false))

    override fun getItemCount() = list.size

    /**
     * Statuses "1", "0", "0" give open, open, locked: the second quiz is open because the first is
     * played, and the third is locked because the second is not played.
     */
    fun isOpen(position: Int) = position == 0 || list[position - 1].status == "1"

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val quiz = list[position]
        holder.tvQuizLevel.text = "Quiz ${quiz.level}"
        holder.tvHelpText.text = quiz.help_text
        holder.tvQuizStatus.setText(
            when {
                // Played is tested before open, so a played quiz shows played even though it is
                // also open.
                quiz.status == "1" -> R.string.played
                isOpen(position) -> R.string.play
                else -> R.string.locked
            }
        )
        holder.itemView.setOnClickListener {
            AppPreferenceManager.getInstanced(context).setString(AppConstant.PreferenceKey.LEVEL, quiz.level.toString())
            // The same open test as the label decides the action, so a row labelled locked leads
            // to the rewarded video.
            if (isOpen(position)) listener.playQuiz() else listener.quizPlayRewardedVideo()
        }
    }
}

class QuizListAdapter(context: Context, list: ArrayList<EASY>, from: String, isHistory: Boolean, listener: QuizOnClickListener) :
    QuizLevelListAdapter(context, list, listener)

class QuizListMediumAdapter(context: Context, list: ArrayList<MEDIUM>, from: String, isHistory: Boolean, listener: QuizOnClickListener) :
    QuizLevelListAdapter(context, list, listener)

class QuizListHardAdapter(context: Context, list: ArrayList<HARD>, from: String, isHistory: Boolean, listener: QuizOnClickListener) :
    QuizLevelListAdapter(context, list, listener)
