package com.example.todolist.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's date as shown on task cards, e.g. "05 Mar 2025".
 */
fun getFormattedDate(): String =
    SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())
