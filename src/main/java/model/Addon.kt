package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An addon as the loaders build it and the favourites table stores it, keyed by its page url.
 */
@Entity
data class Addon(
    val title: String,
    val description: String,
    val author: String,
    val imageUrl: String?,
    @PrimaryKey val url: String,
    val likes: Int,
    val dislikes: Int,
)
