/*
 * Holds compile-time constants in a companion object, so they are read as Extras.NAME without
 * creating an instance.
 */
package cn.seldenor.yunda.carrental.common

class Extras {
    companion object {
        const val PARAM_ORDER_ID = "orderId"

        const val PARAM_CAR_ID = "carId"

        const val PARAM_DESCRIPTION = "description"

        const val PARAM_IMAGE_LIST = "imageList"


        const val REQUEST_SELECT_BRAND = 2001

        const val REQUEAST_SET_ADDRESS = 2002

        const val REQUEAST_SET_CAR_DESCRIPTION = 2003

        const val REQUEAST_TAKE_PHOTO = 2004

        const val REQUEAST_SELECT_FROM_ALBUM = 2005

        const val REQUEAST_ADD_CAR = 2006


        const val RESULT_ADDRESS = "address"

        /**
         * This key is the same string as PARAM_DESCRIPTION, and RESULT_IMAGE_LIST is the same
         * string as PARAM_IMAGE_LIST, so either name reads the same extra.
         */
        const val RESULT_DESCRIPTION = "description"

        const val RESULT_IMAGE_LIST = "imageList"

        const val RESULT_POI_ITEM = "poiItem"

    }
}
