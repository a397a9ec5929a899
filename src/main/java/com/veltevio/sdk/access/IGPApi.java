package com.veltevio.sdk.access;

/** The type that every API object of a plug-in dex implements. */
public interface IGPApi {
}
