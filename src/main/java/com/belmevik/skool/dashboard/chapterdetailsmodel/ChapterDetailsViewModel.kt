/*
 * Creating the model starts the request at once in init, so each instance fetches once, and
 * observers of chapterDetails get the one value it posts. OkHttp calls back on its own thread,
 * which is why postValue is used and not setValue.
 */
package com.belmevik.skool.dashboard.chapterdetailsmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belmevik.skool.BelmevikSkoolApplication
import com.belmevik.skool.R
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** Fetches a chapter's details from the app's API; posts the answer, or null on any failure. */
class ChapterDetailsViewModel(chapterId: String, tokenType: String?) : ViewModel() {
    private val details = MutableLiveData<ChapterDetailsResponse?>()
    val chapterDetails: LiveData<ChapterDetailsResponse?> = details

    init {
        val baseUrl = BelmevikSkoolApplication.application.getString(R.string.api_base_url)
        // The base URL resource must end with a slash, because the path is appended directly;
        // chapterId goes into the query as given.
        val request = Request.Builder().url("${baseUrl}api/chapter/details?chapter_id=$chapterId")
            .header("Authorization", tokenType.orEmpty()).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = details.postValue(null)

            override fun onResponse(call: Call, response: okhttp3.Response) = details.postValue(runCatching {
                // use closes the response; a non-success status, a missing body or JSON that Gson
                // cannot parse all end up as null through runCatching.
                response.use { if (it.isSuccessful) Gson().fromJson(it.body!!.string(), ChapterDetailsResponse::class.java) else null }
            }.getOrNull())
        })
    }

    class ViewModelFactory(private val chapterId: String, private val tokenType: String?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ChapterDetailsViewModel(chapterId, tokenType) as T
    }

    companion object {
        private val client = OkHttpClient()
    }
}
