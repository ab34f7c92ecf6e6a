package com.quanora.common.entity

/**
 * Marks the entity classes parsed from server JSON and kept by EntityStorage.
 */
interface EntityInterface
