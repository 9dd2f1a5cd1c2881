/*
 * Holds one category's name, image, URL and packagename values.
 */
package net.dalrevio.model

data class ModelCategories(
    val category_name : String,
    val category_image : String,
    val category_url : String,
    val packagename : String
)
