package cn.obvalia.junior.appointment.model

/**
 * Text of the vice course join dialog and what its button does.
 */
class ViceCourseJoinDialogContent(
    val title: String,
    val content: CharSequence,
    val buttonText: String,
    val onConfirm: () -> Unit
)
