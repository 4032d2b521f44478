package app.contacts2

import app.base.BasePresenter

/** Holds the "new contact / import contacts" dialog while it is shown. */
class CreateContactOptionsPresenter : BasePresenter<CreateContactOptionsView>()

/** The create-contact options dialog as its presenter sees it. */
interface CreateContactOptionsView
