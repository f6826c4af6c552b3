package com.example.todolist.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Sign-in prompt body: title, explanation, Google button and dismiss button stacked in a centered,
 * padded column.
 */
internal class ModernSignInDialogContent(private val onSignIn: () -> Unit, private val onDismiss: () -> Unit) : Function3<ColumnScope, Composer, Int, Unit> {
	override operator fun invoke(cardScope: ColumnScope, composer: Composer, changed: Int) {
		// Mask 17 keeps bits 0 and 4; the body is skipped only when the result is 16 and the
		// composer is skipping.
		if (changed and 17 != 16 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(-1940232141, changed, -1, "com.example.todolist.utils.ModernSignInDialog.<anonymous>.<anonymous> (Dialogs.kt:329)")
        }
        val modifier = Modifier.padding(24.dp).fillMaxWidth()
        val centerHorizontally = Alignment.CenterHorizontally
        val onSignIn: () -> Unit = onSignIn
        val onDismiss: () -> Unit = onDismiss
        // Column laid out as a reusable node holding the card content
        sourceInformationMarkerStart(composer, -483455358, "CC(Column)P(2,3,1)87@4442L61,88@4508L133:Column.kt#2w3rfo")
        val policy = columnMeasurePolicy(Arrangement.Top, centerHorizontally, composer, 48)
        sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3206L23,82@3357L359:Layout.kt#80mrfh")
        val compositeKeyHash = currentCompositeKeyHash
        val currentCompositionLocalMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materializeModifier(modifier)
        val constructor = ComposeUiNode.Constructor
        sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)355@14017L9:Composables.kt#9igjgp")
        // Layout nodes need an Applier here; any other applier is reported through invalidApplier.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // First composition creates the layout node; recompositions reuse the node already in
        // place.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(policy, ComposeUiNode.SetMeasurePolicy)
        updater.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is pushed to the node only on insertion or when it differs from the
        // remembered value, avoiding repeated apply calls.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        updater.set(materializedModifier, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, -384672921, "C89@4556L9:Column.kt#2w3rfo")
        val headlineSmall = MaterialTheme.typography.headlineSmall
        val bold = FontWeight.Bold
        val primary = MaterialTheme.colorScheme.primary
        Text("Sign In Required", Modifier.padding(bottom = 8.dp), primary, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, headlineSmall, composer, 196662, 0, 65496)
        val bodyMedium = MaterialTheme.typography.bodyMedium
        val onSurface = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8F)
        Text("Sign in with Google to save your taskz online", Modifier.padding(vertical = 16.dp), onSurface, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, bodyMedium, composer, 54, 0, 65016)
        val fabDp = 10.dp
        composer.startReplaceGroup(-781170278)
        // Uses or, not ||, so both changed calls always run and their remembered slots stay in a
        // fixed order.
        val invalid = composer.changed(onSignIn) or composer.changed(onDismiss)
        var signInClick = composer.rememberedValue()
        // Rebuilt when either callback changes, so the click never calls a stale onSignIn or
        // onDismiss.
        if (invalid || signInClick === Composer.Empty) {
            // Sign-in is started first, then the dialog is closed.
            signInClick = {
                onSignIn()
                onDismiss()
            }
            composer.updateRememberedValue(signInClick)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = signInClick as () -> Unit
        composer.endReplaceGroup()
        GoogleButtonFab("Sign In With Google", false, null, null, null, null, onClick, fabDp, null, composer, 12582918, 318)
        TextButton(onDismiss, Modifier.padding(top = 5.dp), false, null, null, null, null, null, null, `ComposableSingletons$DialogsKt`.`lambda-8`, composer, 805306416, 508)
        // Closes the column content marker; the four starts above need four matching ends, in
        // reverse order.
        sourceInformationMarkerEnd(composer)
        // Ends the node opened by startReusableNode once all children are emitted.
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
        }
	}

}
