/*
 * Declares no methods, so it gives callers nothing to invoke yet.
 */
package com.ibm.storage.ess.ni.services;

public interface NILogicalConfigurationService
{
}
