package com.rendavel.home.common

/**
 * A home page data source that holds the latest value of T for its observers.
 */
interface IDataRepository<T>
