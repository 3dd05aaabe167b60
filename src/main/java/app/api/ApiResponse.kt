package app.api

import kotlinx.serialization.Serializable

/** A backend answer: its payload under "data". */
@Serializable
class ApiResponse<T>(val data: T)
