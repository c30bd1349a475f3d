/*
 * Gson model of the global config. Avtar has no fields, so each avatar entry parses to an empty
 * object.
 */
package com.belmevik.skool.staticmasterdata

/** The global config, stored as JSON under "global_config_response". */
data class BaseResponse(val response: Response?)

data class Response(
    val avtars: List<Avtar>?,
    val app_selected_board: List<Int>?,
    val app_selected_class: List<Int>?,
    val classes: List<Classes>?,
    val boards: List<Boards>?,
)

class Avtar

data class Boards(val id: Int?, val title: String?)

data class Classes(val id: Int?, val title: String?)
