/*
 * Bundles the optional profile fields sent in a user-info change request.
 */
package ru.gs.sscclient.domain.accountinfo

data class EditAccountPackage(
        val avatarName:String?,
        val userName:String?,
        val email:String?,
        val phone:String?,
        val password:String?
)
