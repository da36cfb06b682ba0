package com.galsavik.jss.ui.camerahome.cameras.settings

/**
 * Forwards a picked contact to the fragment, converting name and number with toString().
 */
class ContactPickedHandler(val fragment: JSSGrantAccessMainFragment) :
    (PickedContact) -> Unit {
    override fun invoke(contact: PickedContact) {
        fragment.setContactDetails(contact.name.toString(), contact.number.toString())
    }
}
