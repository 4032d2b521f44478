package com.garlano.chats.screens.main.chat.quaromex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.purchases.PurchaseManager

/** The chat's purchase screen: the billing manager, back presses and the purchase outcome. */
class QuaroMexViewModel(val billingManager: PurchaseManager) : ViewModel() {
    val backPressedEvent = MutableLiveData<Unit>()
    val purchaseResult = MutableLiveData<Boolean>()
}
