# Stand-in for Python 2's removed `sha` module: the vsmartcard virtual card (vicc) imports it when
# PyCrypto is missing. The test hosts put this folder on PYTHONPATH.
from hashlib import sha1 as new
