// Stand-in for Koin 1.0's Scope; not the real library. This container keeps every definition global, so a scope only carries its id.
package org.koin.core.scope

class Scope(val id: String)
