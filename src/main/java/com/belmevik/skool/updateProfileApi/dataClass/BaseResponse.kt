package com.belmevik.skool.updateProfileApi.dataClass

import com.google.gson.annotations.SerializedName

/** The profile update answer, stored as JSON under "UPDATE_PROFILE_DATA". */
data class BaseResponse(val response: Response?)

data class Response(val users: Users?)

data class Users(val userdetail: Userdetail?)

data class Userdetail(val board: Int?, @SerializedName("class") val userClass: Int?)
