/*
 * Two fixed screen identifiers, with HOME declared first and COLLABORATION second.
 */
package com.example.todolist.utils

enum class Screens {
    HOME,
    COLLABORATION
}
