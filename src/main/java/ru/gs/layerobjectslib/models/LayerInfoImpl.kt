/*
 * Holds a layer decoded from JSON in which only id and name come from the payload; every other
 * property is transient and must be set after decoding.
 */
package ru.gs.layerobjectslib.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class LayerInfoImpl(
    @SerialName("id")
    override val identifier: Long,
    override val name: String,
) : LayerInfo {

    @Transient
    override var groupIdentifier: Long = -1L
    /**
     * Reading this or the other lateinit properties before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    @Transient
    override lateinit var typeName: String
    @Transient
    override lateinit var fieldsMeta: List<ServerFieldMeta>
    @Transient
    override lateinit var style: String
    @Transient
    override lateinit var geometryType: String
    @Transient
    override var layerType: String? = null
    @Transient
    override var access: Access? = null
    @Transient
    override var fieldsTitle: TitleVariation? = null
    @Transient
    override var fieldsSubtitle: TitleVariation? = null

    companion object;
}
