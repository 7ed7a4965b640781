/*
 * Adds no fields or methods to Account, so it carries exactly the inherited data under a separate
 * type.
 */
package com.quaronix.pzst.bean.dto.app;

public class AccountSettings extends Account {
}
