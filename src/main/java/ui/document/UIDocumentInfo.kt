/*
 * Pairs a document's info with whether the UI has it selected.
 */
package ui.document

import app.domain.model.DocumentInfo

data class UIDocumentInfo(val info: DocumentInfo, val isSelected: Boolean)
