package app.result;

/**
 * item of the content list in a response
 */
public class ContentItem {
}
