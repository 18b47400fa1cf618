/*
 * Turns checkout billing and shipping addresses into display strings, read from the stored user
 * profile when useProfile is true or else from separately set Billing and Shipping objects.
 * Callers hand in the sources and the country list through the setters, then read fields through
 * getters that return an empty string when the chosen source or its section is null. Country
 * getters map a country code to its name and, as a side effect, load that country's states. The
 * matching state getter then uses those states to name a state code, so the country getter must
 * run before the state getter.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.obtanix.android.network.models.countries.CountryDataItem
import app.obtanix.android.network.models.countries.State
import app.obtanix.android.network.models.userProfile.Billing
import app.obtanix.android.network.models.userProfile.Shipping
import app.obtanix.android.network.models.userProfile.UserProfileData

class CheckoutAddressViewModel : ViewModel() {
    /**
     * Billing source for the getters while useProfile is false; set by setBillingDetails and read
     * field by field at each getter call.
     */
    private var billingDetails: Billing? = null
    private var shippingDetails: Shipping? = null
    /**
     * Picks the source for each address getter: true reads profileData's billing and shipping
     * sections, false reads billingDetails and shippingDetails. Switching it does not clear either
     * source.
     */
    private var useProfile = false
    /**
     * Country list for the code-to-name lookups; while it is empty, both country getters return an
     * empty string and no state list is loaded.
     */
    private var countries: ArrayList<CountryDataItem> = ArrayList()
    /**
     * States of the last billing country matched by getBillingCountryName with a non-empty state.
     * That method is the only place that replaces this list, and getBillingStateName reads it.
     */
    private var billingStates: ArrayList<State> = ArrayList()
    /**
     * Same as billingStates but for shipping: filled only by getShippingCountryName and read by
     * getShippingStateName.
     */
    private var shippingStates: ArrayList<State> = ArrayList()
    private var profileData: UserProfileData? = null

    val busyFlag: MutableLiveData<Boolean> = MutableLiveData()
    /** Whether a guest asked for an account at checkout: the address step's savedFlag, the field editor's box. */
    val billingEnabled: MutableLiveData<Boolean> get() = savedFlag
    /** Whether a signed-in user's checkout addresses also go to the profile (the field editor's "update account"). */
    val shippingEnabled: MutableLiveData<Boolean> = MutableLiveData()
    /** Whether a guest must have an account to check out: updatedFlag, set by the address and field-editor screens. */
    val placeOrderEnabled: MutableLiveData<Boolean> get() = updatedFlag
    private val _isPaymentLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * billingEnabled and placeOrderEnabled return these same objects, so observing either name
     * watches one LiveData.
     */
    val savedFlag: MutableLiveData<Boolean> = MutableLiveData()
    val updatedFlag: MutableLiveData<Boolean> = MutableLiveData()
    val errorFlag: MutableLiveData<Boolean> = MutableLiveData()
    val successFlag: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Returns the name of the entry in shippingStates whose code equals the stored state ignoring
     * case, else the stored code itself. For example, stored "ab" with an entry coded "AB" yields
     * that entry's name; with no match or an empty list, "ab" comes back.
     */
    fun getShippingStateName(): String {
        var state = ""
        if (useProfile) {
            if (profileData != null) {
                val shipping: Shipping? = profileData?.shipping
                if (null != shipping) {
                    state = shipping.state
                }
            }
        } else {
            if (shippingDetails != null) {
                state = shippingDetails!!.state
            }
        }
        // An empty list means getShippingCountryName has not yet loaded states for this address,
        // so the raw code is returned.
        if (shippingStates.isEmpty())
            return state
        val f =
            shippingStates.filter { it.code.equals(state, true) }
        if (!f.isNullOrEmpty())
            state = f.first().name
        return state
    }

    /**
     * When useProfile is true but the profile or its shipping section is null, the result is ""
     * and shippingDetails is not consulted as a fallback.
     */
    fun getShippingCity(): String {
        if (useProfile) {
            if (profileData != null) {
                val shipping: Shipping? = profileData?.shipping
                if (null != shipping) {
                    return shipping.city
                }
            }
        } else {
            if (shippingDetails != null) {
                return shippingDetails!!.city
            }
        }
        return ""
    }

    /**
     * Stores the reference; null makes every billing getter return "" while useProfile is false.
     */
    fun setBillingDetails(billingDetails: Billing?) {
        this.billingDetails = billingDetails
    }

    fun setShippingDetails(shippingDetails: Shipping?) {
        this.shippingDetails = shippingDetails
    }

    fun setUseProfile(useProfile: Boolean) {
        this.useProfile = useProfile
    }

    /**
     * Replaces the list but leaves billingStates and shippingStates as they are, so states from an
     * earlier country lookup remain until the next matching lookup.
     */
    fun setCountries(countries: ArrayList<CountryDataItem>) {
        this.countries = countries
    }

    fun setProfileData(profileData: UserProfileData?) {
        this.profileData = profileData
    }


    fun getBillingAddress1(): String {
        if (useProfile) {
            if (profileData != null) {
                val billing: Billing? = profileData?.billing
                if (null != billing) {
                    return billing.address_1
                }
            }
        } else {
            if (billingDetails != null) {
                return billingDetails!!.address_1
            }
        }
        return ""
    }

    fun getBillingAddress2(): String {
        if (useProfile) {
            if (profileData != null) {
                val billing: Billing? = profileData?.billing
                if (null != billing) {
                    return billing.address_2
                }
            }
        } else {
            if (billingDetails != null) {
                return billingDetails!!.address_2
            }
        }
        return ""
    }


    /**
     * Company can be null in both sources; null maps to the empty string.
     */
    fun getBillingCompany(): String {
        var string = ""
        if (useProfile) {
            if (profileData != null) {
                val billing: Billing? = profileData?.billing
                if (null != billing) {
                    val value: String = billing.company ?: string
                    string = value
                }
            }
        } else {
            if (billingDetails != null) {
                string = billingDetails!!.company ?: string
            }
        }
        return string
    }

    /**
     * Looks up the billing country code in countries, ignoring case, and returns its name, or ""
     * when nothing matches. On a match with a non-empty state, it also swaps billingStates for
     * that country's states so that getBillingStateName can name the state.
     */
    fun getBillingCountryName(): String {

        var code = ""
        var state = ""
        if (useProfile) {
            if (profileData != null) {
                val billing: Billing? = profileData?.billing
                if (null != billing) {
                    code = billing.country
                    state = billing.state
                }
            }
        } else {
            if (billingDetails != null) {
                code = billingDetails!!.country
                state = billingDetails!!.state
            }
        }

        var name = ""
        val f = countries.filter { it.code.equals(code, true) }
        if (!f.isNullOrEmpty()) {
            // With duplicate codes in countries, only the first matching entry supplies the name
            // and the states.
            name = f.first().name
            // An empty state leaves billingStates unchanged, possibly still holding another
            // country's states.
            if (state.isNotEmpty()) {
                billingStates = f.first().states
            }
        }
        return name
    }

    /**
     * Email, like phone below, can be null in either source; null maps to "".
     */
    fun getBillingEmail(): String {
        if (useProfile) {
            if (profileData != null) {
                val billing: Billing? = profileData?.billing
                if (null != billing) {
                    return billing.email ?: ""
                }
            }
        } else {
            if (billingDetails != null) {
                return billingDetails!!.email ?: ""
            }
        }
        return ""
    }

    fun getBillingPhone(): String {
        if (useProfile) {
            if (profileData != null) {
                val billing: Billing? = profileData?.billing
                if (null != billing) {
                    return billing.phone ?: ""
                }
            }
        } else {
            if (billingDetails != null) {
                return billingDetails!!.phone ?: ""
            }
        }
        return ""
    }

    fun getBillingPostcode(): String {
        if (useProfile) {
            if (profileData != null) {
                val billing: Billing? = profileData?.billing
                if (null != billing) {
                    return billing.postcode
                }
            }
        } else {
            if (billingDetails != null) {
                return billingDetails!!.postcode
            }
        }
        return ""
    }

    /**
     * Same code-to-name lookup as getShippingStateName, over billingStates; the result is only a
     * name after getBillingCountryName has run for the current address.
     */
    fun getBillingStateName(): String {
        var state = ""
        if (useProfile) {
            if (profileData != null) {
                val billing: Billing? = profileData?.billing
                if (null != billing) {
                    state = billing.state
                }
            }
        } else {
            if (billingDetails != null) {
                state = billingDetails!!.state
            }
        }

        if (billingStates.isEmpty())
            return state
        val f =
            billingStates.filter { it.code.equals(state, true) }
        if (!f.isNullOrEmpty())
            state = f.first().name
        return state
    }

    fun getBillingCity(): String {
        if (useProfile) {
            if (profileData != null) {
                val billing: Billing? = profileData?.billing
                if (null != billing) {
                    return billing.city
                }
            }
        } else {
            if (billingDetails != null) {
                return billingDetails!!.city
            }
        }
        return ""
    }

    fun getBillingFirstName(): String {
        if (useProfile) {
            if (profileData != null) {
                val billing: Billing? = profileData?.billing
                if (null != billing) {
                    return billing.first_name
                }
            }
        } else {
            if (billingDetails != null) {
                return billingDetails!!.first_name
            }
        }
        return ""
    }

    fun getShippingFirstName(): String {
        if (useProfile) {
            if (profileData != null) {
                val shipping: Shipping? = profileData?.shipping
                if (null != shipping) {
                    return shipping.first_name
                }
            }
        } else {
            if (shippingDetails != null) {
                return shippingDetails!!.first_name
            }
        }
        return ""
    }

    fun getBillingLastName(): String {
        if (useProfile) {
            if (profileData != null) {
                val billing: Billing? = profileData?.billing
                if (null != billing) {
                    return billing.last_name
                }
            }
        } else {
            if (billingDetails != null) {
                return billingDetails!!.last_name
            }
        }
        return ""
    }

    fun getShippingLastName(): String {
        if (useProfile) {
            if (profileData != null) {
                val shipping: Shipping? = profileData?.shipping
                if (null != shipping) {
                    return shipping.last_name
                }
            }
        } else {
            if (shippingDetails != null) {
                return shippingDetails!!.last_name
            }
        }
        return ""
    }

    fun getShippingAddress1(): String {
        if (useProfile) {
            if (profileData != null) {
                val shipping: Shipping? = profileData?.shipping
                if (null != shipping) {
                    return shipping.address_1
                }
            }
        } else {
            if (shippingDetails != null) {
                return shippingDetails!!.address_1
            }
        }
        return ""
    }

    fun getShippingAddress2(): String {
        if (useProfile) {
            if (profileData != null) {
                val shipping: Shipping? = profileData?.shipping
                if (null != shipping) {
                    return shipping.address_2
                }
            }
        } else {
            if (shippingDetails != null) {
                return shippingDetails!!.address_2
            }
        }
        return ""
    }

    /**
     * The shipping company is returned without a null mapping, unlike getBillingCompany.
     */
    fun getShippingCompany(): String {
        if (useProfile) {
            if (profileData != null) {
                val shipping: Shipping? = profileData?.shipping
                if (null != shipping) {
                    return shipping.company
                }
            }
        } else {
            if (shippingDetails != null) {
                return shippingDetails!!.company
            }
        }
        return ""
    }

    /**
     * Mirror of getBillingCountryName for the shipping address: returns the country name, and on a
     * match with a non-empty state it loads shippingStates.
     */
    fun getShippingCountryName(): String {

        var code = ""
        var state = ""

        if (useProfile) {
            if (profileData != null) {
                val shipping: Shipping? = profileData?.shipping
                if (null != shipping) {
                    code = shipping.country
                    state = shipping.state
                }
            }
        } else {
            if (shippingDetails != null) {
                code = shippingDetails!!.country
                state = shippingDetails!!.state
            }
        }


        var name = ""
        val f = countries.filter { it.code.equals(code, true) }
        if (!f.isNullOrEmpty()) {
            name = f.first().name
            if (state.isNotEmpty()) {
                shippingStates = f.first().states
            }
        }
        return name
    }

    fun getShippingPostcode(): String {
        if (useProfile) {
            if (profileData != null) {
                val shipping: Shipping? = profileData?.shipping
                if (null != shipping) {
                    return shipping.postcode
                }
            }
        } else {
            if (shippingDetails != null) {
                return shippingDetails!!.postcode
            }
        }
        return ""
    }
}
