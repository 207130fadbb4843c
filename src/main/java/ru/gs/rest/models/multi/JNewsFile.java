/*
 * Attachment type that adds nothing to JAttachment's fields or parsing.
 */
package ru.gs.rest.models.multi;

public class JNewsFile extends JAttachment {
}
