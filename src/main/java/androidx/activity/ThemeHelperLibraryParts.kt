/*
 * Collects unrelated helpers under one class. One group reads and writes JVM type descriptors:
 * descriptorOf and typeFromString mirror each other, and primitiveType picks among eight
 * constants. Another unboxes inline-class values: unboxIfNeeded runs receiverTypeOf, then
 * inlineClassOfType (which uses inlineClassOf), then unboxMethod. The rest are stand-alone: a
 * main-thread check, a cache whose reads return null, a lookup in arrays sorted by hash,
 * okio-style socket and stream wrappers, range shifting, a set-overlap test, and attachOrigin,
 * which wraps a type kind by kind.
 */
package androidx.activity

/*
 * Library internals that the minifier merged into ThemeHelper (kotlin-reflect's type descriptors and
 * inline-class unboxing, okio's socket sources and sinks, Compose's ArraySet/range helpers, Sentry's
 * main-thread check and Glide's disk cache): the libraries ship this code, so this file stays out of the
 * build (README, "Left out"); ThemeHelper.kt keeps the app's theme members.
 */

import ag.c1_2
import ag.e_2
import ag.v_2
import g2.b0_2
import k1.x0_2
import ph.a0_2
import ph.h1_2
import ph.i0_2
import ph.i1_2
import ph.j1_2
import ph.l0_2
import ph.u_2
import uf.m0_2
import uf.u0_2
import xi.c0_2
import xi.g0_2
import xi.h0_2
import xi.j0_2
import xi.y_2

class ThemeHelper : io.sentry.util.thread.a_2, x8.a_2 {
	fun javaLangClassType(): rg.m_2.b_2 {
		return rg.m_2.b_2("java/lang/Class")
	}
	fun describe(o: Any?): String {
		return descriptorOf(o as rg.m_2)
	}
	/**
	 * Every key misses here, and b discards the writer, so nothing is ever stored or found.
	 */
	override fun a(key: t8.f_2): File? {
		return null
	}
	override fun b(key: t8.f_2, writer: v8.g_2) {}
	/**
	 * True only when threadId matches the id of the main Looper's thread.
	 */
	override fun c(threadId: Long): Boolean {
		return Looper.getMainLooper()
			.getThread()
			.getId() == threadId
	}
	fun objectType(internalName: String): rg.m_2.b_2 = rg.m_2.b_2(internalName)

	fun primitiveType(k: xf.k_2): rg.m_2.c_2 {
		// Ordinals 0 to 7 map in order onto the eight constants; any other ordinal throws a5.c_2.
		return when (k.ordinal) {
			0 -> rg.m_2.a
			1 -> rg.m_2.b
			2 -> rg.m_2.c
			3 -> rg.m_2.d
			4 -> rg.m_2.e
			5 -> rg.m_2.f
			6 -> rg.m_2.g
			7 -> rg.m_2.h
			else -> throw a5.c_2()
		}
	}

	companion object {
		@JvmField
		val sharedValue = u1.b_2(1008)
		@JvmStatic
		fun innerTypeOrNull(type: a0_2): a0_2? {
			return if (type is i1_2)
				type.K()
			else null
		}
		@JvmStatic
		fun receiverTypeOf(descriptor: ag.b_2): a0_2? {
			// The s0 receiver wins. k0 is used only when s0 is null: an ag.j_2 descriptor returns
			// its b(), otherwise the container's r() when the container is an e_2. Null comes back
			// in every other case.
			val primaryReceiver = descriptor.s0()
			val secondaryReceiver = descriptor.k0()
			if (primaryReceiver != null) {
				return primaryReceiver.b()
			}
			if (secondaryReceiver != null) {
				if (descriptor is ag.j_2) {
					return secondaryReceiver.b()
				}
				val container = descriptor.c_5()
				val classDescriptor: e_2? = if (container is e_2) container else null
				if (classDescriptor != null) {
					return classDescriptor.r()
				}
			}
			return null
		}
		@JvmStatic
		fun unboxMethod(c1: Class<*>, descriptor: ag.b_2): Method {
			return try {
				// A missing no-argument "unbox-impl" method becomes an m0_2 naming both the class
				// and the descriptor.
				c1.getDeclaredMethod("unbox-impl")
			} catch (e2: NoSuchMethodException) {
				throw m0_2("No unbox method found in inline class: $c1 (calling $descriptor)")
			}
		}
		@JvmStatic
		fun <T> readLazy(
			lazyValue: oh.i_2<T>,
			p: rf.j_2<*>
		): T {
			return lazyValue.invoke()
		}
		// Looks for the key among the entries sharing its hash; when absent, returns the
		// bitwise complement of the position after the last entry with that hash.
		@JvmStatic
		fun indexOf(set: v.b_2<*>, key: Any?, hash: Int): Int {
			val size = set.q
			if (size == 0) {
				return -1
			}
			var index: Int
			try {
				// s_2.h gets the size, the hash and the hash array. An IndexOutOfBoundsException
				// here means the arrays changed during the lookup, so it is reported as a
				// ConcurrentModificationException.
				index = s_2.h(set.q, hash, set.o)
			} catch (unused: IndexOutOfBoundsException) {
				throw ConcurrentModificationException()
			}
			if (index < 0) {
				return index
			}
			if (key == set.p[index]) {
				return index
			}
			// Example: o=[3,5,5,5,9], hash 5, and h lands on 2 with no match. Forward, 3 is
			// checked and 4 stops the scan, leaving nextIndex 4. Backward, 1 is checked and 0
			// stops it. The result is 4.inv() = -5.
			var nextIndex = index + 1
			while (nextIndex < size && set.o[nextIndex] == hash) {
				if (key == set.p[nextIndex]) return nextIndex
				nextIndex++
			}
			index--
			while (index >= 0 && set.o[index] == hash) {
				if (key == set.p[index]) return index
				index--
			}
			return nextIndex.inv()
		}
		@JvmStatic
		fun attachOriginOf(type: j1_2, origin: a0_2): j1_2 {
			return attachOrigin(type, innerTypeOrNull(origin))
		}
		@Throws(IOException::class)
		@JvmStatic
		fun socketSink(socket: Socket): xi.b_2 {
			// The same h0_2 timeout, built from the socket, goes to both the inner stream wrapper
			// and the returned xi.b_2.
			val timeout = h0_2(socket)
			val outputStream = socket.getOutputStream()
			val sink = y_2(outputStream, timeout)
			return xi.b_2(timeout, sink)
		}
		@Throws(IOException::class)
		@JvmStatic
		fun socketSource(socket: Socket): xi.c_2 {
			val timeout = h0_2(socket)
			val inputStream = socket.getInputStream()
			val source = xi.s_2(inputStream, timeout)
			return xi.c_2(timeout, source)
		}
		@JvmStatic
		fun streamSource(stream: InputStream): xi.s_2 {
			// A plain stream has no socket, so it gets a fresh j0_2 instead.
			return xi.s_2(stream, j0_2())
		}
		@JvmStatic
		fun inlineClassOf(descriptor: ag.k_2?): Class<*>? {
			val c1: Class<*>?
			if (descriptor is e_2 && bh.i_2.b(descriptor)) {
				c1 = u0_2.h(descriptor)
				if (c1 == null) {
					throw m0_2("Class object for the class " + descriptor.name + " cannot be found (classId="
							+ fh.a_2.f(descriptor as ag.h) + ")")
				}
			} else {
				c1 = null
			}
			return c1
		}
		@JvmStatic
		fun inlineClassOfType(type: a0_2): Class<*>? {
			val c1 = inlineClassOf(type.V0().b()) ?: return null

			// If h1_2.g fails, the class is returned at once. Otherwise the type is unwrapped by
			// bh.i_2.e, and the class is kept only if that result fails both h1_2.g and xf.j_2.H.
			if (!h1_2.g(type)) {
				return c1
			}
			val simpleType = bh.i_2.e(type) ?: return null
			if (!h1_2.g(simpleType) && !xf.j_2.H(simpleType)) {
				return c1
			}
			return null
		}
		@JvmStatic
		fun descriptorOf(type: rg.m_2): String {
			// Works recursively. An array of object "java/lang/Class" gives "[Ljava/lang/Class;".
			// A c_2 gives "V" both when i is null and when i.i() returns null.
			return when (type) {
				is rg.m_2.a_2 -> "[" + descriptorOf(type.i)
				is rg.m_2.c_2 -> {
					val i = type.i
					if (i != null) i.i() ?: "V" else "V"
				}
				is rg.m_2.b_2 -> "L" + type.i + ";"
				else -> throw a5.c_2()
			}
		}
		// Moves or trims the range packed in [range] to account for the range packed in [removed].
		@JvmStatic
		fun adjustRange(range: Long, removed: Long): Long {
			var rangeStart = b0_2.f(range)
			var rangeEnd = b0_2.e(range)
			val removedStart = b0_2.f(removed)
			val rangeEnd1 = b0_2.e(range)

			// This branch handles overlapping ranges. When removed covers range, both ends
			// collapse onto removed's start. When range contains removed, only rangeEnd drops by
			// b0_2.d(removed).
			if (removedStart < rangeEnd1 && b0_2.f(range) < b0_2.e(removed)) {
				if (b0_2.f(removed) <= b0_2.f(range) && b0_2.e(range) <= b0_2.e(removed)) {
					rangeStart = b0_2.f(removed)
					rangeEnd = rangeStart
				} else if (b0_2.f(range) <= b0_2.f(removed) && b0_2.e(removed) <= b0_2.e(range)) {
					rangeEnd -= b0_2.d(removed)
				} else {
					val removedStart2 = b0_2.f(removed)
					// Partial overlap: if range starts first, its end is cut back to removed's
					// start. Otherwise its start moves to removed's start and its end drops by
					// b0_2.d(removed).
					if (rangeStart >= b0_2.e(removed) || removedStart2 > rangeStart) {
						rangeEnd = b0_2.f(removed)
					} else {
						rangeStart = b0_2.f(removed)
						rangeEnd -= b0_2.d(removed)
					}
				}
			} else if (rangeEnd > b0_2.f(removed)) {
				rangeStart -= b0_2.d(removed)
				rangeEnd -= b0_2.d(removed)
			}
			return b3.b_2.f(rangeStart, rangeEnd)
		}
		@JvmStatic
		fun attachOrigin(type: j1_2, other: a0_2?): j1_2 {
			// Unwraps i1_2 through O0 recursively. A distinct non-null other then wraps an i0_2 in
			// l0_2 or a u_2 in ph.w_2; any other kind throws.
			if (type is i1_2) {
				return attachOrigin(type.O0(), other)
			}
			if (other != null && other != type) {
				return if (type is i0_2)
					l0_2(type, other)
				else if (type is u_2)
					ph.w_2(type, other)
				else throw a5.c_2()
			}
			return type
		}
		@JvmStatic
		fun canvasFor(image: k1.d_2): k1.b_2 {
			val canvasHolder = k1.b_2()
			canvasHolder.a = Canvas(k1.e_2.a(image))
			return canvasHolder
		}
		@JvmStatic
		fun <T : Any> containsAny(set: u0.b_2<T>, other: Set<T>): Boolean {
			// Iterates whichever side has fewer entries, when it can, and checks membership on the
			// other side.
			if (set.o < other.size) {
				val size = set.o
				if (size == 0) {
					return false
				}
				val values = set.p
				for (i in 0 until size) {
					@Suppress("UNCHECKED_CAST")
					val item = values[i] as T
					if (other.contains(item)) return true
				}
				return false
			}
			if (other is u0.b_2<*>) {
				val size = other.o
				if (size == 0) {
					return false
				}
				val values = other.p
				for (i in 0 until size) {
					@Suppress("UNCHECKED_CAST")
					val item = values[i] as T
					if (set.contains(item)) return true
				}
				return false
			}
			val iterable: Iterable<T> = other
			// An empty collection answers false without creating an iterator.
			if (iterable is Collection<*> && iterable.isEmpty()) {
				return false
			}
			val iterator = iterable.iterator()
			while (iterator.hasNext()) {
				if (set.contains(iterator.next())) {
					return true
				}
			}
			return false
		}
		@JvmStatic
		fun allocArrays(set: v.b_2<*>, size: Int) {
			// Replaces both arrays with fresh ones, dropping their contents; the count q is not
			// changed here.
			set.o = IntArray(size)
			set.p = arrayOfNulls<Any>(size)
		}
		@JvmStatic
		fun buffered(stream: g0_2): xi.b0_2 {
			return xi.b0_2(stream)
		}
		@JvmStatic
		fun bufferedOf(stream: xi.i0_2): c0_2 {
			return c0_2(stream)
		}
		@JvmStatic
		fun unboxIfNeeded(value: Any?, descriptor: ag.b_2): Any? {
			// A descriptor that is an ag.m0_2 and passes bh.i_2.d gets the value back unchanged.
			// Otherwise the value is unboxed through the receiver's inline class, if there is one,
			// by calling unbox-impl on it reflectively.
			if (descriptor is ag.m0_2 && bh.i_2.d(descriptor as c1_2)) {
				return value
			}
			var result = value
			val type = receiverTypeOf(descriptor)
			if (type != null) {
				val c1 = inlineClassOfType(type)
				if (c1 != null) {
					result = unboxMethod(c1, descriptor).invoke(result)
				}
			}
			return result
		}
		@JvmStatic
		fun typeFromString(representation: String): rg.m_2 {
			// Reading index 0 throws on an empty string. The first character is matched against
			// the first character of each gh.c_2's i().
			val firstChar = representation[0]
			val values = gh.c_2.values()
			var primitive: gh.c_2? = null
			for (candidate in values) {
				if (candidate.i()[0] == firstChar) {
					primitive = candidate
					break
				}
			}
			return if (primitive != null) {
				rg.m_2.c_2(primitive)
			} else if (firstChar == 'V') {
				rg.m_2.c_2(null)
			} else if (firstChar == '[') {
				rg.m_2.a_2(typeFromString(representation.substring(1)))
			} else {
				if (firstChar == 'L') {
					zh.o_2.N(representation, ';')
				}
				// Any other first character has it and the last character stripped, so
				// "Ljava/lang/Class;" becomes b_2("java/lang/Class").
				rg.m_2.b_2(representation.substring(1, representation.length - 1))
			}
		}
		@JvmStatic
		fun <M> wrapCaller(
			caller: vf.e_2<M>,
			descriptor: v_2,
			isDefault: Boolean
		): vf.e_2<M> {
			// The caller is returned unchanged unless one of these holds: the descriptor passes
			// bh.i_2.a, any parameter's b() passes bh.i_2.c, the return type j() does, or, for a
			// caller that is not a vf.d_2, the receiver type does. In any of those cases it is
			// wrapped in vf.g_2.
			if (!(bh.i_2.a(descriptor) || descriptor.h()
					.any { bh.i_2.c(it.b()) }) && descriptor.j()
					?.let { bh.i_2.c(it) } !=
				true && (caller is vf.d_2 ||
						receiverTypeOf(descriptor)
							?.let { bh.i_2.c(it) } != true)
			) {
				return caller
			}
			return vf.g_2(caller, descriptor, isDefault)
		}
	}
}
