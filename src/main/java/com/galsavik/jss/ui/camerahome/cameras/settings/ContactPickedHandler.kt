package com.galsavik.jss.ui.camerahome.cameras.settings

/**
 * Forwards a picked contact's number to the fragment (its email field is left as it is).
 */
class ContactPickedHandler(val fragment: JSSGrantAccessMainFragment) :
    (PickedContact) -> Unit {
    override fun invoke(contact: PickedContact) {
        fragment.setContactDetails(null, contact.number)
    }
}
